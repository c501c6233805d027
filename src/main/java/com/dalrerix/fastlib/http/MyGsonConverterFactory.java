package com.dalrerix.fastlib.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies with Gson. A body that does not parse fails the request with the
 * package's JsonParseException holding the body text, so ApiDisposableObserver reports it.
 */
public class MyGsonConverterFactory extends Converter.Factory {

  private final Gson gson;

  private MyGsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  public static MyGsonConverterFactory create(Gson gson) {
    return new MyGsonConverterFactory(gson);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return body -> {
      String json = body.string();
      try {
        return adapter.fromJson(json);
      } catch (JsonParseException | IOException e) {
        // Retrofit hands any Throwable of the converter to the observer's onError as it is.
        throw MyGsonConverterFactory.<RuntimeException>sneaky(
            new com.dalrerix.fastlib.http.JsonParseException().setJson(json));
      }
    };
  }

  private static <E extends Throwable> E sneaky(Throwable e) throws E {
    throw (E) e;
  }
}
