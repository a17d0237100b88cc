// Stand-in for the Baidu Map SDK's SearchResult (com.baidu.mapapi.search.core): the outcome of a
// search, NO_ERROR or RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
