package com.fenlevel.shared;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int androidx_startup = 2132017306;

    private string() {
    }
  }
}
