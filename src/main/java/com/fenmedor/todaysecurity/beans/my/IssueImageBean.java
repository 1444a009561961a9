package com.fenmedor.todaysecurity.beans.my;

/**
 * 认证资料图片条目（CompanyApproveRvAdapter 的数据类型，不读取任何字段）。
 */
public class IssueImageBean {
}
