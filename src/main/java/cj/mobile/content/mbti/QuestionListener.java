package cj.mobile.content.mbti;

/**
 * An answered question: go on to the next (or the result), or first watch the reward video that
 * gates it. ab is the letter the chosen answer counts for (E/I, S/N, T/F, J/P).
 */
public interface QuestionListener {
    void next(int index, String ab);

    void reward(int index, String ab);
}
