package com.jalnotia.expert.implement;

/**
 * Receives the counts per rating level plus a total; the shown code sets no rule tying the total
 * to the three parts.
 */
public interface ChangeEvaluationCountListener {
	void changeEvaluationCount(int good,int medium,int poor,int count);
}
