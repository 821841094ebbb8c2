package com.cydeza.app;

public final class R {
  private R() {
  }

  public static final class color {
    public static int ic_launcher_background = 2131034116;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 2131165190;

    public static int ic_notificacion = 2131165191;

    public static int logo_isotipo = 2131165192;

    public static int logo_wordmark = 2131165193;

    private drawable() {
    }
  }

  public static final class font {
    public static int archivo_variable = 2131230720;

    private font() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131492864;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131558401;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_Angela = 2131623946;

    private style() {
    }
  }

  public static final class xml {
    public static int archivos_compartidos = 2131755008;

    public static int network_security_config = 2131755009;

    private xml() {
    }
  }
}
