// Stand-in for cocos2d-x's Cocos2dxGLSurfaceView: not a View, only the singleton and queueEvent, which runs
// the event at once on the calling thread (standing in for the GL thread).
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {

    private static Cocos2dxGLSurfaceView instance;

    private Cocos2dxGLSurfaceView() {
    }

    public static synchronized Cocos2dxGLSurfaceView getInstance() {
        if (instance == null) {
            instance = new Cocos2dxGLSurfaceView();
        }
        return instance;
    }

    public void queueEvent(Runnable r) {
        // Runs before queueEvent returns, unlike the real class, which defers it to the GL thread.
        r.run();
    }
}
