package com.fenvalia.spinrhythm.resources;

public final class R {
   private R() {
   }

   public static final class color {
      public static final int colorAccent = 2130968622;
      public static final int colorPrimary = 2130968623;
      public static final int colorPrimaryDark = 2130968624;
      public static final int colorTransparentBlack = 2130968625;
      public static final int colorTransparentWhite = 2130968626;
      public static final int colorWhite = 2130968627;
      public static final int ijk_transparent_dark = 2130968655;
      public static final int xad_color_border_yellow = 2130968763;
      public static final int xad_color_gray = 2130968764;
      public static final int xad_color_navy_blue = 2130968765;
      public static final int xad_color_orange = 2130968766;
      public static final int xad_color_transparent_black = 2130968767;
      public static final int xad_color_transparent_yellow = 2130968768;
      public static final int xad_color_yellow = 2130968769;

      private color() {
      }
   }

   public static final class integer {
      public static final int google_play_services_version = 2131230724;

      private integer() {
      }
   }

   public static final class string {
      public static final int app_name = 2131492891;

      private string() {
      }
   }

   public static final class xml {
      public static final int file_paths = 2131689472;
      public static final int gdt_file_path = 2131689473;
      public static final int mtg_provider_paths = 2131689474;
      public static final int network_config = 2131689475;
      public static final int pangle_file_paths = 2131689476;

      private xml() {
      }
   }
}
