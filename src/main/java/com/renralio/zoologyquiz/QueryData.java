package com.renralio.zoologyquiz;

/**
 * QueryData.java
 * Value object for a QueryData (Queries) with getters
 *
 */
public class QueryData implements Comparable<QueryData> {

	/**
	 * This is a value object with no setters. All fields are set only by the constructor.
	 */
	private int query_sort;
	private String query_category;
	private String query_question;
	private String query_answer;
	private String query_wiki;
	private String query_uri;
	private String query_pic;

	// ****************************************************************************************************************************

	public QueryData(int sort, String category, String question, String answer, String wiki, String uri, String pic) {
		query_sort = sort;
		query_category = category;
		query_question = question;
		query_answer = answer;
		query_wiki = wiki;
		query_uri = uri;
		query_pic = pic;
	}	

	/**
	 * @return query_sort with sort value
	 */
	@SuppressWarnings("unused")
	public int getSort() {
		return query_sort;
	}

	/**
	 * @return query_category with 'category'
	 */
	@SuppressWarnings("unused")
	public String getCategory() {
		return query_category;
	}

	/**
	 * @return query_question with 'the text of the question'
	 */
	public String getQuestion() {
		return query_question;
	}

	/**
	 * @return query_answer with  'the text of the answer'
	 */
	public String getAnswer() {
		return query_answer;
	}

	/**
	 * @return query_wiki with 'the reference in Wikipedia'
	 */
	public String getWiki() {
		return query_wiki;
	}

	/**
	 * @return query_uri with 'the URI'
	 */
	public String getUri() {
		return query_uri;
	}

	/**
	 * @return query_pic with 'the name of a picture'
	 */
	public String getPic() {
		return query_pic;
	}

	/* for Collections.sort
	 */
	@Override
	public int compareTo(QueryData other) {
		// This orders by query_sort, ascending. Explicit comparisons avoid the int overflow that
		// subtraction would hit, e.g. Integer.MIN_VALUE - 1. Equal values return 0, so
		// Collections.sort keeps their input order, and no other field is compared.
		return this.query_sort < other.query_sort ? -1 
				: this.query_sort > other.query_sort ? 1 
						: 0 ;
	}


} //end QueryData
