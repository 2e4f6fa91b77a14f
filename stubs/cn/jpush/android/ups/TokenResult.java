package cn.jpush.android.ups;

/**
 * Stand-in for JPush's result of a push on/off request.
 */
public class TokenResult {
    private final int returnCode;
    private final String action;

    TokenResult(int returnCode, String action) {
        this.returnCode = returnCode;
        this.action = action;
    }

    @Override
    public String toString() {
        return "TokenResult{action=" + action + ", returnCode=" + returnCode + "}";
    }
}
