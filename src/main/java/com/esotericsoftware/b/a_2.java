package com.esotericsoftware.b;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.WeakHashMap;

class a_2
  extends ClassLoader
{
  /**
   * Values are weak too, because each loader strongly references its parent key; a strong value
   * would keep the key alive forever.
   */
  private static final WeakHashMap<ClassLoader, WeakReference<a_2>> amP = new WeakHashMap();
  private static final ClassLoader amQ = c(a_2.class);
  /**
   * Instance for the common case where the class shares this class's loader, so the map lookup is
   * skipped.
   */
  private static volatile a_2 amR = new a_2(amQ);
  private static volatile Method amS;
  
  // Returns the loader for the given class's parent loader, reusing cached instances.
  static a_2 b(Class type)
  {
    ClassLoader loader = c(type);
    if (amQ.equals(loader))
    {
      // Checked again under the lock so concurrent callers create at most one instance.
      if (amR == null) {
        synchronized (amP)
        {
          if (amR == null) {
            amR = new a_2(amQ);
          }
        }
      }
      return amR;
    }
    synchronized (amP)
    {
      WeakReference<a_2> reference = amP.get(loader);
      if (reference != null)
      {
        a_2 cached = reference.get();
        if (cached != null) {
          return cached;
        }
        // The cached loader was collected, so the stale entry is removed before a new one is made.
        amP.remove(loader);
      }
      a_2 created = new a_2(loader);
      amP.put(loader, new WeakReference(created));
      return created;
    }
  }
  
  private a_2(ClassLoader parent)
  {
    super(parent);
  }
  
  @Override
  protected Class<?> loadClass(String name, boolean resolve)
    throws ClassNotFoundException
  {
    // These four names resolve to this loader's own copies, so generated classes share the same
    // Class objects instead of getting them again from the parent.
    if (name.equals(c_2.class.getName())) {
      return c_2.class;
    }
    if (name.equals(d_2.class.getName())) {
      return d_2.class;
    }
    if (name.equals(b_2.class.getName())) {
      return b_2.class;
    }
    if (name.equals(e_2.class.getName())) {
      return e_2.class;
    }
    return super.loadClass(name, resolve);
  }
  
  // Defines the class in the parent loader if possible, otherwise in this loader.
  final Class<?> a(String name, byte[] bytes)
    throws ClassFormatError
  {
    try
    {
      // A class defined in the parent loader shares its runtime package, which package-private
      // access requires.
      return (Class)hl().invoke(getParent(), new Object[] { name, bytes, Integer.valueOf(0), Integer.valueOf(bytes.length), getClass().getProtectionDomain() });
    }
    catch (Exception e) {}
    // Any failure above is swallowed and the class is defined here instead.
    return defineClass(name, bytes, 0, bytes.length, getClass().getProtectionDomain());
  }
  
  /**
   * True only when both classes share a Package object and an equivalent loader.
   */
  static boolean a(Class first, Class second)
  {
    if (first.getPackage() != second.getPackage()) {
      return false;
    }
    ClassLoader firstLoader = first.getClassLoader();
    ClassLoader secondLoader = second.getClassLoader();
    ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
    if (firstLoader == null) {
      // A null (bootstrap) loader counts as the system loader, so null and system pair as a match.
      return (secondLoader == null) || (secondLoader == systemLoader);
    }
    return secondLoader == null ? firstLoader == systemLoader : firstLoader == secondLoader;
  }
  
  private static ClassLoader c(Class type)
  {
    ClassLoader loader = type.getClassLoader();
    if (loader == null) {
      loader = ClassLoader.getSystemClassLoader();
    }
    return loader;
  }
  
  private static Method hl()
    throws Exception
  {
    // The reflective lookup runs only once; later calls reuse the cached method.
    if (amS == null) {
      synchronized (amP)
      {
        amS = ClassLoader.class.getDeclaredMethod("defineClass", new Class[] { String.class, byte[].class, Integer.TYPE, Integer.TYPE, ProtectionDomain.class });
        try
        {
          // If access cannot be granted, the failure shows up at invoke time and falls back to
          // local definition.
          amS.setAccessible(true);
        }
        catch (Exception e) {}
      }
    }
    return amS;
  }
}
