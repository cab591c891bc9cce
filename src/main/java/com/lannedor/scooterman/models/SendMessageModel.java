package com.lannedor.scooterman.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for a reply carrying "$id" and "Id". Both stay null if their keys are absent.
 */
public class SendMessageModel {

    @SerializedName("$id")
    @Expose
    private String $id;
    /**
     * The annotation, not the field name, decides the match. Here the capital "Id" key fills the
     * lowercase field.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;

    /**
     * 
     * @return
     *     The $id
     */
    public String get$id() {
        return $id;
    }

    /**
     * 
     * @param $id
     *     The $id
     */
    public void set$id(String $id) {
        this.$id = $id;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

}
