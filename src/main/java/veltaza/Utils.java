package veltaza;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;

public class Utils {
      // Metric measurement system indicator
   public static final int METRIC_MEASUREMENT = 0;
      // US measurement system indicator
   public static final int US_MEASUREMENT = 1;
   
   public static final int INCH_IN_FEET_C = 12;
   public static final int FEET_IN_YARD_C = 3;
   public static final int YARDS_IN_FURLONG_C = 220;
   public static final int FURLONGS_IN_MILE_C = 8;

   public static final double INCH_IN_METERS_C = 0.0254;
   public static final double FOOT_IN_METERS_C = 0.3048;
   public static final double YARD_IN_METERS_C = 0.9144;
   public static final double FURLONG_IN_METERS_C = 201.2;
   public static final double MILE_IN_METERS = 1609.3;

   public static final double OUNCES_IN_POUND_C = 16.0;
   public static final double POUNDS_IN_TON_C = 2000.0;
   public static final double OUNCE_IN_KILOGRAMS_C = 0.02835;
   public static final double POUND_IN_KILOGRAMS_C = 0.453;
   public static final double TON_IN_KILOGRAMS_C = 907.0;

      /* Formats a message including inner argument strings, delimited by {n},
         and returns the formatted message  */
   public static String formatMessage(String message, String[] arguments, StringTranslator translator) {
      // The pattern is translated before parsing, so translations must keep the {n} placeholders.
      Format formatter = new MessageFormat(translator.translate(message));

         // Translate arguments
      for (int i = 0; i < arguments.length; i++)
         arguments[i] = translator.translate(arguments[i]);

      return formatter.format(arguments);
   }
   
      /* Returns the EMU phase for the provided locale or 0 if Locale doesn't belong to the euro-zone area */
   public static int getEMUPhase(Locale locale) {
      // Non-members always get phase 0; members share a single phase value.
      if (Dictionary.isEMUMember(locale))
         return Dictionary.getEMUPhase();
      else
         return Dictionary.EMU_NONE;
   }

      /* Returns a locale name including country */
   public static String getLocaleName(Locale locale, StringTranslator translator) {
      // English display names are passed through the translator, giving e.g. "French (Canada)"; a
      // locale without a country gets the language alone.
      String name = translator.translate(locale.getDisplayLanguage(Locale.ENGLISH));
      if (locale.getCountry().length() > 0)
         name = new StringBuffer(name)
            .append(" (")
            .append(translator.translate(locale.getDisplayCountry(Locale.ENGLISH)))
            .append(")").toString();
      return name;
   }

      /* Returns Metric or US measurement system indicator depending on the provided locale */
   public static int getMeasurementSystem(Locale locale) {
         // Currently known as UNITED STATES and JAMAICA
      if (locale.getCountry().equals("US") || locale.getCountry().equals("JM"))
         return US_MEASUREMENT;
      else
         return METRIC_MEASUREMENT;
   }
}
