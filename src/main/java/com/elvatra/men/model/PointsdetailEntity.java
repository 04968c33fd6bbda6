/*
 * Holds an answer report's figures as text, and adds getCountInt and getTotal_countInt, which turn
 * the two count fields into ints for arithmetic without throwing.
 */
package com.elvatra.men.model;

/**
 * 答题报告. count / total_count are right answers / all questions as numeric text.
 */
public class PointsdetailEntity {
    /**
     * score, total_score, ranking and money have no numeric helper, so callers must parse them
     * themselves.
     */
    private String score;
    private String total_score;
    private String ranking;
    private String money;
    private String count;
    private String total_count;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * 0 when count is null or not an integer.
     */
    public int getCountInt() {
        int i = 0;
        try {
            // Integer.parseInt throws NumberFormatException on null or on text such as "12.5" or "
            // 7", and the empty catch leaves i at 0; "7" gives 7.
            i = Integer.parseInt(count);
        }catch (Exception ex){}
        return i;
    }

    /**
     * 0 when total_count is null or not an integer.
     */
    public int getTotal_countInt() {
        int i = 0;
        try {
            // Same fallback: total_count "10" gives 10, and a missing value gives 0, so a caller
            // that divides by it must check for 0 first.
            i = Integer.parseInt(total_count);
        }catch (Exception ex){}
        return i;
    }
}
