/*
 * Supplies one class loader per target class's loader for defining generated accessor classes, so
 * each generated class can sit beside the class it serves. get has a fast path for the loader that
 * loaded this class and uses a synchronized weak map for all other loaders, which lets unused
 * loaders be collected. defineClass first tries the parent's protected defineClass through
 * reflection and falls back to defining the class in this loader. loadClass hands out this
 * loader's own FieldAccess, MethodAccess, ConstructorAccess and PublicConstructorAccess classes.
 */
package com.esotericsoftware.reflectasm;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.WeakHashMap;

class AccessClassLoader
  extends ClassLoader
{
  /**
   * Values are weak too, because each loader strongly references its parent key; a strong value
   * would keep the key alive forever.
   */
  private static final WeakHashMap<ClassLoader, WeakReference<AccessClassLoader>> accessClassLoaders = new WeakHashMap();
  /**
   * Computed once when the class loads; get compares every other parent loader against it.
   */
  private static final ClassLoader selfContextParentClassLoader = getParentClassLoader(AccessClassLoader.class);
  /**
   * Instance for the common case where the class shares this class's loader, so the map lookup is
   * skipped.
   */
  private static volatile AccessClassLoader selfContextAccessClassLoader = new AccessClassLoader(selfContextParentClassLoader);
  /**
   * Cached reflective handle, volatile so that a value set under the lock is visible to other
   * threads.
   */
  private static volatile Method defineClassMethod;
  
  // Returns the loader for the given class's parent loader, reusing cached instances.
  static AccessClassLoader get(Class type)
  {
    ClassLoader loader = getParentClassLoader(type);
    // Compared with equals, so an equal but distinct loader also takes the fast path.
    if (selfContextParentClassLoader.equals(loader))
    {
      // Checked again under the lock so concurrent callers create at most one instance.
      if (selfContextAccessClassLoader == null) {
        synchronized (accessClassLoaders)
        {
          if (selfContextAccessClassLoader == null) {
            selfContextAccessClassLoader = new AccessClassLoader(selfContextParentClassLoader);
          }
        }
      }
      return selfContextAccessClassLoader;
    }
    // All other loaders share this one lock, because WeakHashMap is not thread-safe on its own.
    synchronized (accessClassLoaders)
    {
      WeakReference<AccessClassLoader> reference = accessClassLoaders.get(loader);
      if (reference != null)
      {
        AccessClassLoader cached = reference.get();
        if (cached != null) {
          return cached;
        }
        // The cached loader was collected, so the stale entry is removed before a new one is made.
        accessClassLoaders.remove(loader);
      }
      AccessClassLoader created = new AccessClassLoader(loader);
      accessClassLoaders.put(loader, new WeakReference(created));
      return created;
    }
  }
  
  /**
   * Private, so instances come only from get and are shared per parent loader.
   */
  private AccessClassLoader(ClassLoader parent)
  {
    super(parent);
  }
  
  @Override
  protected Class<?> loadClass(String name, boolean resolve)
    throws ClassNotFoundException
  {
    // These four names resolve to this loader's own copies, so generated classes share the same
    // Class objects instead of getting them again from the parent.
    if (name.equals(FieldAccess.class.getName())) {
      return FieldAccess.class;
    }
    if (name.equals(MethodAccess.class.getName())) {
      return MethodAccess.class;
    }
    if (name.equals(ConstructorAccess.class.getName())) {
      return ConstructorAccess.class;
    }
    if (name.equals(PublicConstructorAccess.class.getName())) {
      return PublicConstructorAccess.class;
    }
    // Every other name follows normal parent-first delegation.
    return super.loadClass(name, resolve);
  }
  
  // Defines the class in the parent loader if possible, otherwise in this loader.
  final Class<?> defineClass(String name, byte[] bytes)
    throws ClassFormatError
  {
    try
    {
      // A class defined in the parent loader shares its runtime package, which package-private
      // access requires.
      return (Class)getDefineClassMethod().invoke(getParent(), new Object[] { name, bytes, Integer.valueOf(0), Integer.valueOf(bytes.length), getClass().getProtectionDomain() });
    }
    catch (Exception e) {}
    // Any failure above is swallowed and the class is defined here instead.
    return defineClass(name, bytes, 0, bytes.length, getClass().getProtectionDomain());
  }
  
  /**
   * True only when both classes share a Package object and an equivalent loader.
   */
  static boolean areInSameRuntimeClassLoader(Class first, Class second)
  {
    // Package objects are compared by identity, so packages with the same name from different
    // loaders do not match.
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
    // Example: a class from the system loader and one from the bootstrap loader match, while two
    // distinct non-null loaders never do.
    return secondLoader == null ? firstLoader == systemLoader : firstLoader == secondLoader;
  }
  
  /**
   * Never returns null, because a bootstrap (null) loader is replaced by the system loader.
   */
  private static ClassLoader getParentClassLoader(Class type)
  {
    ClassLoader loader = type.getClassLoader();
    if (loader == null) {
      loader = ClassLoader.getSystemClassLoader();
    }
    return loader;
  }
  
  private static Method getDefineClassMethod()
    throws Exception
  {
    // The reflective lookup runs only once; later calls reuse the cached method.
    if (defineClassMethod == null) {
      synchronized (accessClassLoaders)
      {
        // Looks up ClassLoader's protected defineClass(String, byte[], int, int,
        // ProtectionDomain), the same signature that defineClass invokes.
        defineClassMethod = ClassLoader.class.getDeclaredMethod("defineClass", new Class[] { String.class, byte[].class, Integer.TYPE, Integer.TYPE, ProtectionDomain.class });
        try
        {
          // If access cannot be granted, the failure shows up at invoke time and falls back to
          // local definition.
          defineClassMethod.setAccessible(true);
        }
        catch (Exception e) {}
      }
    }
    return defineClassMethod;
  }
}
