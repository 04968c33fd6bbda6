/*
 * Wraps the ranking list; each TestScroeEntity pairs a user name with a score kept as text.
 */
package com.elvatra.men.model;

import java.util.List;

/**
 * 排行榜: test_scroe is the score list, best first.
 */
public class RankingdetailEntity {
    /**
     * Has no default value, so the list is null until it is set, and callers must check before
     * iterating.
     */
    private List<TestScroeEntity> test_scroe;

    public List<TestScroeEntity> getTest_scroe() {
        return test_scroe;
    }

    public void setTest_scroe(List<TestScroeEntity> test_scroe) {
        this.test_scroe = test_scroe;
    }

    public static class TestScroeEntity {
        private String uname;
        private String scroe;//分数

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getScroe() {
            return scroe;
        }

        public void setScroe(String scroe) {
            this.scroe = scroe;
        }
    }
}
