/*
 * Mutable data holder pairing a tab name with a message string.
 */
package com.velrator.online.studentpad.logic.model

data class SwitchTabByMsgModel(var tabName: String, var msg: String)
