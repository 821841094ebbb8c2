/*
 * Declares the one method through which ActivityC fills a MainActivity's injected fields.
 */
package com.cydeza.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
