package com.midadex.content;

public interface ContentQuery {

  /**
   * Execute this query and return its results.
   * @return the query results
   */
  ContentResults execute() throws InvalidQueryException, ContentException;

  /**
   * Set the rule zone of this query.
   *
   * @param pRuleZone the rule zone
   */
  void setRuleZone(String pRuleZone);

  /**
   * Returns the rule zone last set on this query.
   */
  String getRuleZone();

}
