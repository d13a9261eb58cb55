// Runs in gmavenplus (phase generate-sources). Binds: project, session, log.
// 1. For every resolved AAR dependency: unpack it, then make Maven treat it as a plain jar
//    whose file is the AAR's classes.jar (+ libs/*.jar merged in), so kotlinc, javac and
//    surefire see it on the compile / test class paths with its own scope.
// 2. Run aapt2 (Debian package 'aapt') over app + AAR resources: R.java for the app package
//    and for every AAR package (--extra-packages), and a binary resources.ap_.
// 3. Write com/android/tools/test_config.properties for Robolectric (binary resources);
//    add stubs/ to the test sources.
// 4. Relocate Realm's compiler plugin for kotlin-maven-plugin's compiler.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry
import groovy.xml.XmlSlurper
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

File base = project.basedir
File out = new File(project.build.directory, 'android')
File aarDir = new File(out, 'aar')
aarDir.mkdirs()

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
  new ZipFile(zip).withCloseable { zf ->
    zf.entries().each { e ->
      File f = new File(dest, e.name)
      if (!f.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
      if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); f.withOutputStream { it << zf.getInputStream(e) } }
    }
  }
}

def libs = []   // [dir, package, scope]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
  File dir = new File(aarDir, "${a.groupId}.${a.artifactId}")
  File stamp = new File(dir, '.unpacked')
  if (!stamp.exists() || stamp.text != a.file.path) {
    dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir); stamp.text = a.file.path
  }
  File jar = new File(dir, 'classes.jar')
  def extra = (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }
  if (extra) {                       // e.g. emoji2 ships libs/repackaged.jar: merge into one jar
    File merged = new File(dir, 'classes-merged.jar')
    if (!merged.exists()) {
      def seen = [] as Set
      new ZipOutputStream(merged.newOutputStream()).withCloseable { zos ->
        ([jar] + extra).each { j -> new ZipFile(j).withCloseable { zf -> zf.entries().each { e ->
          if (!e.directory && seen.add(e.name)) { zos.putNextEntry(new ZipEntry(e.name)); zos << zf.getInputStream(e); zos.closeEntry() } } } }
      }
    }
    jar = merged
  }
  if (!jar.exists()) throw new IllegalStateException("no classes.jar in ${a}")
  a.file = jar
  a.artifactHandler = jarHandler
  def pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
  libs << [dir: dir, pkg: pkg, scope: a.scope]
}
log.info("android: ${libs.size()} AARs put on the class path as classes.jar")

// ---- resources -------------------------------------------------------------------------
String aapt2 = project.properties['aapt2'] ?: '/usr/lib/android-sdk/build-tools/debian/aapt2'
String frameworkApk = project.properties['android.framework.apk'] ?: '/usr/share/android-framework-res/framework-res.apk'
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File res = new File(base, 'src/main/res')
File flat = new File(out, 'flat'); flat.deleteDir(); flat.mkdirs()
File genMain = new File(project.build.directory, 'generated-sources/r')
File genTest = new File(project.build.directory, 'generated-test-sources/r')
[genMain, genTest].each { it.deleteDir(); it.mkdirs() }
File rTmp = new File(out, 'r'); rTmp.deleteDir(); rTmp.mkdirs()

def run = { List<String> cmd ->
  def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
  def text = p.inputStream.text
  if (p.waitFor() != 0) throw new IllegalStateException("failed (${p.exitValue()}): ${cmd.join(' ')}\n${text}")
  if (text.trim()) log.info(text.trim())
}

// framework attrs newer than API 29 that AARs reference (aapt v1: only it can build package id 0x01)
File fwExtra = new File(out, 'framework-extra.apk')
run(['aapt', 'package', '-f', '-M', new File(base, 'build-support/framework-extra/AndroidManifest.xml').path,
     '-S', new File(base, 'build-support/framework-extra/res').path, '-F', fwExtra.path])

def inputs = []
libs.findAll { new File(it.dir, 'res').exists() }.each { l ->
  File z = new File(flat, "${l.dir.name}.zip")
  run([aapt2, 'compile', '--dir', new File(l.dir, 'res').path, '-o', z.path]); inputs << z.path
}
File appFlat = new File(flat, 'app.zip')
run([aapt2, 'compile', '--dir', res.path, '-o', appFlat.path])
File apk = new File(out, 'resources.ap_')
String appPkg = new XmlSlurper().parse(manifest).@package.text()
def extraPkgs = libs*.pkg.unique() - appPkg
run([aapt2, 'link', '-o', apk.path, '-I', frameworkApk, '-I', fwExtra.path,
     '--manifest', manifest.path, '--java', rTmp.path, '--auto-add-overlay',
     '--extra-packages', extraPkgs.join(':')] + inputs + ['-R', appFlat.path])

// R classes of test-only AARs go to the test sources, the rest to main
def testPkgs = libs.findAll { it.scope == 'test' }*.pkg as Set
def mainPkgs = (libs.findAll { it.scope != 'test' }*.pkg + [appPkg]) as Set
rTmp.eachFileRecurse { f ->
  if (f.name != 'R.java') return
  String rel = rTmp.toPath().relativize(f.toPath()).toString()
  String pkg = rel.substring(0, rel.length() - '/R.java'.length()).replace('/', '.')
  File dest = new File(mainPkgs.contains(pkg) || !testPkgs.contains(pkg) ? genMain : genTest, rel)
  dest.parentFile.mkdirs(); f.renameTo(dest)
}
project.addCompileSourceRoot(genMain.path)
project.addTestCompileSourceRoot(genTest.path)
project.addTestCompileSourceRoot(new File(base, 'stubs').path)   // stand-ins, on the test class path only
project.addTestCompileSourceRoot(new File(base, 'start').path)   // the start command's launcher

// Robolectric: binary resources from the linked apk
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
"""
log.info("android: linked ${apk} (${extraPkgs.size()} library R packages)")

// ---- Realm's compiler plugin -----------------------------------------------------------
// It is built against kotlin-compiler-embeddable (IntelliJ classes under org.jetbrains.kotlin.com.intellij);
// kotlin-maven-plugin runs kotlin-compiler, whose IntelliJ classes sit under com.intellij.
File realmIn = new File(project.build.directory, 'realm/plugin-compiler.jar')
File realmOut = new File(project.properties['realm.plugin.jar'])
if (!realmOut.exists() || realmOut.lastModified() < realmIn.lastModified()) {
  def prefix = 'org/jetbrains/kotlin/com/intellij/'
  def remapper = new Remapper() {
    String map(String name) { name.startsWith(prefix) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
  }
  new ZipOutputStream(realmOut.newOutputStream()).withCloseable { zos ->
    new ZipFile(realmIn).withCloseable { zf -> zf.entries().each { e ->
      if (e.directory) return
      byte[] b = zf.getInputStream(e).bytes
      if (e.name.endsWith('.class')) {
        def w = new ClassWriter(0)
        new ClassReader(b).accept(new ClassRemapper(w, remapper), 0)
        b = w.toByteArray()
      }
      zos.putNextEntry(new ZipEntry(e.name)); zos << b; zos.closeEntry()
    } }
  }
}

