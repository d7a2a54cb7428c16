/*
 * Both this type and its nested QuestionInfo declare no members.
 */
package com.talrera.bean;

public class ReportQuestionInfo {

    public static class QuestionInfo {
    }
}
