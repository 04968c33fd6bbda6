/*
 * Page of results: paging counters plus the items on that page.
 */
package com.jaltarix.http;

import java.util.List;

public class XPage<T> {
    public int page;
    public int pageSize;
    public int total;
    public int size;
    public int totalPages;
    public List<T> data;
}
