// Stand-in for cocos2d-x's Cocos2dxLuaJavaBridge: there is no Lua, so each call is printed and recorded in
// `calls` (e.g. "callLuaFunctionWithString(5, success|...)", "releaseLuaFunction(5)").
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Always returns 0 here; cocos2d-x returns the Lua function's result.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        record("callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        record("callLuaGlobalFunctionWithString(" + luaFunctionName + ", " + value + ")");
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        record("releaseLuaFunction(" + luaFunctionId + ")");
        return 0;
    }

    private static void record(String call) {
        System.out.println(call);
        calls.add(call);
    }
}
