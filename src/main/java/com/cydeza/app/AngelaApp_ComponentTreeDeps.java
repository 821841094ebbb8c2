/*
 * Empty final class with no fields, methods or nested types.
 */
package com.cydeza.app;

public final class AngelaApp_ComponentTreeDeps {
}
