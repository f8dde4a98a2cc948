/*
 * Tests that G5ImageResource loads its icons from a per-generation image folder and maps an icon
 * back to its URL. By default the icons come from the g5 folder. Setting the generation property
 * to G3 before loading the class in a separate class loader switches them to the g3 folder. When
 * the image resources cannot be found, the class still loads and yields icons with no image.
 */
package com.ur.polyscope.visualizer.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.Test;

public class G5ImageResourceTest
{
  @Test
  public void iconsLoadFromTheG5FolderAndAsResourceGivesTheirUrl()
  {
    Icon add = G5ImageResource.gtkAdd();
    assertEquals(32, add.getIconWidth());
    // The URL suffix shows which folder and file the icon was read from.
    assertTrue(G5ImageResource.asResource(add).toString().endsWith("/images/icons/g5/gtk-add.png"));
    assertTrue(G5ImageResource.asResource(G5ImageResource.gtkRemove()).toString().endsWith("/images/icons/g5/gtk-remove.png"));
  }

  @Test
  public void anotherGenerationLoadsFromTheG3Folder() throws Exception
  {
    // The property is set before the class is loaded again below, so its new static setup sees G3.
    System.setProperty("polyscope.generation", "G3");
    URL classes = G5ImageResource.class.getProtectionDomain().getCodeSource().getLocation();
    // A null parent stops lookup from delegating to the copy of the class already initialized by
    // other tests.
    try (URLClassLoader fresh = new URLClassLoader(new URL[] {classes}, null))
    {
      Class<?> resource = fresh.loadClass(G5ImageResource.class.getName());
      Icon add = (Icon) resource.getMethod("gtkAdd").invoke(null);
      assertEquals(32, add.getIconWidth());
      URL url = (URL) resource.getMethod("asResource", Icon.class).invoke(null, add);
      assertTrue(url.toString().endsWith("/images/icons/g3/gtk-add.png"));
    }
    finally
    {
      // Clearing the property in finally keeps later tests on the default generation even if an
      // assertion fails.
      System.clearProperty("polyscope.generation");
    }
  }

  @Test
  public void aMissingIconLoadsBlankInsteadOfFailingTheClass() throws Exception
  {
    URL classes = G5ImageResource.class.getProtectionDomain().getCodeSource().getLocation();
    try (URLClassLoader withoutIcons = new URLClassLoader(new URL[] {classes}, null)
    {
      @Override
      public URL getResource(String name)
      {
        // Hiding every path under images/ makes all icon files unreachable while the class itself
        // still loads.
        return name.startsWith("images/") ? null : super.getResource(name);
      }
    })
    {
      Class<?> resource = withoutIcons.loadClass(G5ImageResource.class.getName());
      ImageIcon add = (ImageIcon) resource.getMethod("gtkAdd").invoke(null);
      // A null image means a blank icon was created instead of the lookup throwing.
      assertNull(add.getImage());
    }
  }
}
