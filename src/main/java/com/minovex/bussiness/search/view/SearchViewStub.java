/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.minovex.bussiness.search.view;

public final class SearchViewStub {
}
