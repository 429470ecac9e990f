/*
 * Carries the word column of one row that SearchHistorysDao.findAll reads.
 */
package dorlenia.leesrobots.com.db;

/**
 * One past search word.
 */
public class SearchHistorysBean {

    public String historyword;
}
