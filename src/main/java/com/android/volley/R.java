package com.android.volley;

public final class R {

  public static final class color {
    public static final int photo_crop_dim_color = 0x7f0601bd;
    public static final int photo_crop_highlight_color = 0x7f0601be;
    public static final int solid_black = 0x7f0601d4;
  }

  public static final class dimen {
    public static final int photo_crop_stroke_width = 0x7f07011e;
    public static final int photo_crop_width = 0x7f07011f;
    public static final int photo_preview_size = 0x7f070120;
  }

  public static final class string {
    public static final int auth_failed = 0x7f0f0035;
    public static final int generic_error = 0x7f0f0079;
    public static final int generic_server_down = 0x7f0f007a;
    public static final int generic_server_timeout = 0x7f0f007b;
    public static final int no_internet = 0x7f0f00c9;
    public static final int no_network_connection = 0x7f0f00ca;
    public static final int parsing_failed = 0x7f0f00cb;
  }
}
