/*
 * Immutable description of a demo activation manifest: version, locales, zip files with checksums,
 * behavior, the component package and activity, and two flags. Lombok's @Data supplies the
 * getters, and callSuper = false keeps AbstractMessage's fields out of equals and hashCode.
 */
package com.amazon.kor.demo.message;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

// Lombok to generate getters, equals/hashCode and toString
@Data
@EqualsAndHashCode(callSuper = false)
public class DemoManifestMessage extends AbstractMessage {
  /**
   * Fixed for every instance, and as an instance field it is written to JSON as type.
   */
  private final String type = "demo_activation_manifest";

  private final String version;
  private final Collection<String> locale;
  private final Collection<DemoZip> files;
  private final String behavior;
  private final String componentPkg;
  private final String componentActivity;
  private final boolean automated;
  private final boolean removePreloadedContent;


  public DemoManifestMessage(String version, Collection<String> locale, Collection<DemoZip> files, String behavior, String componentPkg, String componentActivity, boolean automated, boolean removePreloadedContent) {
    super();
    this.version = version;
    this.locale = locale;
    this.files = files;
    this.behavior = behavior;
    this.componentPkg = componentPkg;
    this.componentActivity = componentActivity;
    this.automated = automated;
    this.removePreloadedContent = removePreloadedContent;
  }

  @AllArgsConstructor
  // Lombok to generate getters, equals/hashCode and toString
  @Data
  @EqualsAndHashCode()
  public class DemoZip {
    private final String name;
    private final String checksum;
  }

}
