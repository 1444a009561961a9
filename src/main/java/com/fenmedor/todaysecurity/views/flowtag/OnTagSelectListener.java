package com.fenmedor.todaysecurity.views.flowtag;

import java.util.List;

public interface OnTagSelectListener{
    /**
     * choose situation listener
     * @param selectList List<Integer>
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectList);
}
