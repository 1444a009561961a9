/*
 * Formatting helpers that turn a byte count into a B/KB/MB/GB string and join strings with commas.
 */
package com.fenmedor.todaysecurity.utils;

import java.util.Collection;

/**
 * des: 格式化  工具
 */

public class FormatUtils {
    /**
     * 格式化文件大小
     */
    public static String getPrintSize(long size) {
        // All steps use integer division. Example: 1536 gives "1KB". 5000000 becomes 4882 and then
        // 4, so it gives "4.0MB". A value that reaches 1536 MB becomes 1536*100/1024 = 150, so it
        // gives "1.50GB".
        String resultSize;
        if (size < 1024) {
            resultSize=size + "B";
        } else {
            size = size / 1024;
            if (size < 1024) {
                resultSize=size + "KB";
            } else {
                size = size / 1024;
                if (size < 1024) {
                    // 保留两位小数
                    size = size * 100;
                    resultSize=size / 100 + "." + size % 100 + "MB";
                } else {
                    // 保留两位小数
                    size = size * 100 / 1024;
                    resultSize=(size / 100) + "." + size % 100 + "GB";
                }
            }
        }
        return resultSize;
    }


    //集合转string
    public static String createString(Collection<String>list){
        // An empty collection gives "". Example: ["a", "b"] builds "a,b," and trimming the last
        // character gives "a,b".
        String idStr="";
        if(!list.isEmpty()){
            StringBuffer str=new StringBuffer();
            for (String s : list) {
                str.append(s+",");
            }
            //去处尾部的","
            idStr=str.substring(0,str.length()-1);
        }

        return idStr;
    }

}
