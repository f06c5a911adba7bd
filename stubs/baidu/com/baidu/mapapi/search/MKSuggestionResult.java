// Stand-in for the Baidu map SDK's MKSuggestionResult, not the vendor's code;
// never produced here, only named by MKSearchListener.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
