package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.ui.PresenterBase;

/**
 * 业务成展示层关联类
 */

public class MyUIP extends PresenterBase {


}
