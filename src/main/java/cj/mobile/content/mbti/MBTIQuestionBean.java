package cj.mobile.content.mbti;

/**
 * One MBTI question: its index and the last index, the question, the two answers and the letter
 * each answer counts for (ia, ib).
 */
public class MBTIQuestionBean {
    private int index;
    private int all;
    private String q;
    private String a;
    private String b;
    private String ia;
    private String ib;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getIa() {
        return ia;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public String getIb() {
        return ib;
    }

    public void setIb(String ib) {
        this.ib = ib;
    }
}
