/*
 * Holds one page of a list result with paging counters and all_money.
 */
package com.elvatra.men.utils;

import java.util.List;

public class Pages<T> {
    public String all_money;

    public int page;
    public int totalPages;
    public int size;
    public List<T> data;
}
