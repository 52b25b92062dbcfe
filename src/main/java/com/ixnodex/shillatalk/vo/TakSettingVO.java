/*
 * Adds a Gson JsonObject item to the inherited result code and message, which the inherited
 * toString also serializes.
 */
package com.ixnodex.shillatalk.vo;

import com.google.gson.JsonObject;

public class TakSettingVO extends TakApiResult{

    private JsonObject item;

    public TakSettingVO(JsonObject item){
        this.item = item;
    }

    public JsonObject getItem(){
        return item;
    }

    public void setItem(JsonObject item){
        this.item = item;
    }

}
