package io.github.inflationx.viewpump;

public final class e {

  /** Resource ids. */
  public static final class a {
    public static final int a;
    public static final int b = 2131297338;

    static {
      // Set in the static block, so callers read it at runtime instead of inlining it.
      a = 2131297337;
    }
  }
}
