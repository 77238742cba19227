package links;

public final class LinkUtils {
  private LinkUtils() {}

  /** Tags the store link that ends text with the source of the share, as an install referrer. */
  public static String tag(String tag, String text) {
    return text.contains("?id=") ? text + "&referrer=utm_source%3D" + tag : text;
  }
}
