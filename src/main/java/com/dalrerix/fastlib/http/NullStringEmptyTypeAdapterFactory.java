/*
 * Registered with Gson in NetworkManager so that String values go through StringNullAdapter.
 * Returning null for any other raw type lets Gson fall back to its other adapters.
 */
package com.dalrerix.fastlib.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * 仅为 String 类型提供 StringNullAdapter，其他类型返回 null
 */
public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    if (type.getRawType() != String.class) {
      return null;
    }
    return (TypeAdapter<T>) new StringNullAdapter();
  }
}
