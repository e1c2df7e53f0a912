/*
 * Plain data holder for an assistant's id, nick, join flag and join type.
 */
package com.velrator.online.studentpad.mod_class.ext.model;

/**
 * 助教进入教室会发送当前state信息
 */
public class AssistantJoinLiveClassModel {
    public String assistantid;
    public String assistantnick;
    public boolean join;
    public int jointype;
}
