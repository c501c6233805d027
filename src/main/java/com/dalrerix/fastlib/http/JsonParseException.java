/*
 * Checked exception that carries the raw JSON text, set through the chainable setJson.
 */
package com.dalrerix.fastlib.http;

public class JsonParseException extends  Exception{

    private  String json;

    public String getJson() {
        return json;
    }

    public JsonParseException setJson(String json) {
        this.json = json;
        return this;
    }
}
