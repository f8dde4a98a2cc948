package com.ur.lang.persist;

import com.ur.util.logging.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A module's settings file, read from the working directory.
 */
public class WriteableModuleSettings
{
  private final String fileName;

  public WriteableModuleSettings(String fileName)
  {
    this.fileName = fileName;
  }

  /**
   * Re-reads the file on every call. A missing file gives no properties, so every default applies.
   */
  public ModuleProperties properties()
  {
    ModuleProperties properties = new ModuleProperties();
    try (InputStream in = new FileInputStream(fileName))
    {
      properties.load(in);
    }
    catch (FileNotFoundException e)
    {
      // No settings file: the defaults apply.
    }
    catch (IOException e)
    {
      Log.warning("Failed to read settings file '" + fileName + "'.", e);
    }
    return properties;
  }

  public static class ModuleProperties extends Properties
  {
    public boolean getBoolean(String key, boolean defaultValue)
    {
      String value = getProperty(key);
      return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
  }
}
