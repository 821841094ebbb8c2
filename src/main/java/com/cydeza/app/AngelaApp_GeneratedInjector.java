/*
 * Declares the one method through which the root component fills an AngelaApp instance's injected
 * members.
 */
package com.cydeza.app;

public interface AngelaApp_GeneratedInjector {
  void injectAngelaApp(AngelaApp angelaApp);
}
