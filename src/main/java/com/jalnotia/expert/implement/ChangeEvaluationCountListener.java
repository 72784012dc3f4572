package com.jalnotia.expert.implement;

/**
 * Receives the total count followed by the counts per rating level, best first; the shown code
 * sets no rule tying the total to the three parts.
 */
public interface ChangeEvaluationCountListener {
	void changeEvaluationCount(int allCount,int veryGoodCount,int goodCount,int badCount);
}
