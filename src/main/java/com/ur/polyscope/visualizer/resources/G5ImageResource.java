/*
 * Serves icons from the classpath, choosing the g5 or g3 icon folder once from the
 * polyscope.generation system property. Each public accessor passes a file name to tryGetImage,
 * which adds the folder and asks ImageLoader. ImageLoader loads each name once, caches the icon,
 * and wraps it so its description keeps the full resource path. asResource turns such an icon back
 * into a URL through that description.
 */
package com.ur.polyscope.visualizer.resources;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class G5ImageResource {
    private static boolean isG5 = true;

    static {
        // The default is g5, and any other value, compared without case, selects the g3 folder.
        // This runs before the preloads below, so they already use the chosen folder.
        isG5 = System.getProperty("polyscope.generation", "g5").equalsIgnoreCase("g5");
        // Force early loading of the icons
        tryGetImage("gtk-remove.png");
        tryGetImage("gtk-add.png");
    }
    
    private G5ImageResource() {
    }

    private static Icon tryGetImage(String fileName) {
        if(isG5) {
            return ImageLoader.getIconImage("/images/icons/g5/", fileName);
        }
        return ImageLoader.getIconImage("/images/icons/g3/", fileName);
    }

    @Key("gtk-remove.png")
    public static Icon gtkRemove() {
        return tryGetImage("gtk-remove.png");
    }

    @Key("gtk-add.png")
    public static Icon gtkAdd() {
        return tryGetImage("gtk-add.png");
    }

    /**
     * Expects an icon handed out by this class, whose description is an absolute path such as
     * /images/icons/g5/gtk-add.png; an argument that is not an ImageIcon throws
     * ClassCastException.
     */
    public static URL asResource(Icon iconFromImageResource) {
        return G5ImageResource.class.getResource(((ImageIcon)iconFromImageResource).getDescription());
    }

    private static final class ImageLoader {
        /**
         * Keyed by file name alone, without the folder; the folder is fixed for the run, so each
         * name maps to one icon.
         */
        private static final HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();

        static Icon getIconImage(String path, String resource) {
            if (!cachedIconResources.containsKey(resource)) {
                final String resourcePath = path + resource;
                cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
            }
            return cachedIconResources.get(resource);
        }

        /**
         * The classpath is tried first, then the same string as a file path. Each failure is
         * logged, and null means both attempts failed.
         */
        private static BufferedImage tryToLoadImage(String resource) {
            try {
                // ImageIO.read throws IllegalArgumentException when getResource finds nothing and
                // passes null. If no reader accepts the data, it returns null instead, and that
                // null is returned here without trying the file.
                return ImageIO.read(ImageLoader.class.getResource(resource));
            } catch (IOException | IllegalArgumentException e1) {
                Log.warning("Failed to load image as bundle resource", e1);
            }
            try {
                return ImageIO.read(new File(resource));
            } catch (IOException e2) {
                Log.warning("Failed to load image as file '" + resource + "'.", e2);
            }
            return null;
        }

        private static class ImageIconWrapper extends ImageIcon {
            private final String name;
            private final String fullName;

            ImageIconWrapper(String fullPathToResource, BufferedImage image) {
                // A missing image gives a blank icon.
                if (image != null) {
                    setImage(image);
                }
                name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
                fullName = fullPathToResource;
            }

            @Override
            public String getDescription() {
                return fullName;
            }

            @Override
            public String toString() {
                return "ImageIcon '" + name + "'";
            }
        }

    }

}
