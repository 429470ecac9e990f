package dorlenia.leesrobots.com.db;

/**
 * One past search word and when it was last searched (epoch milliseconds).
 */
public class SearchHistorysBean {

    public int id;
    public String historyword;
    public long updatetime;
}
