/*
 * Gson adapter for String fields; reading peeks at the next token so that JSON nulls and booleans
 * can be turned into text instead of failing.
 */
package com.dalrerix.fastlib.http;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Strings read from a JSON null become "", and a null String is written as "".
 */
public class StringNullAdapter extends TypeAdapter<String> {

  @Override
  public String read(JsonReader reader) throws IOException {
    JsonToken token = reader.peek();
    if (token == JsonToken.NULL) {
      reader.nextNull();
      return "";
    }
    // A JSON true becomes "true", so boolean values fit String fields.
    if (token == JsonToken.BOOLEAN) {
      return Boolean.toString(reader.nextBoolean());
    }
    // nextString also accepts a number and returns its text; an object or array at this point
    // throws.
    return reader.nextString();
  }

  @Override
  public void write(JsonWriter writer, String value) throws IOException {
    writer.value(value == null ? "" : value);
  }
}
