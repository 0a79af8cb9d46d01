/*
 * Reads back what the code under test logged under one tag, in logged order, for the tests to
 * compare.
 */
package org.cocos2dx.javascript;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** The messages logged under a tag; "evalString" holds the scripts that reached the engine. */
final class Logs {
    static List<String> of(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
