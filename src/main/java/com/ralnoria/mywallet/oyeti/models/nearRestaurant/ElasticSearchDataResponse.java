/*
 * Wraps a list of ElasticSearchData entries under "data" together with a success flag. Both are
 * null when their keys are missing.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElasticSearchDataResponse {

    /**
     * Starts as null and stays null if the reply has no "data" key, so callers must check for null
     * before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ElasticSearchData> elasticSearchData = null;

    @SerializedName("success")
    @Expose
    private Boolean success ;

    /**
     * Returns the boxed Boolean, which is null when "success" is absent.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * 
     * @return
     *     The elasticSearchData
     */
    public List<ElasticSearchData> getElasticSearchData() {
        return elasticSearchData;
    }

    /**
     * 
     * @param elasticSearchData
     *     The data
     */
    public void setElasticSearchData(List<ElasticSearchData> elasticSearchData) {
        this.elasticSearchData = elasticSearchData;
    }

}
