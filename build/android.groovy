// Android steps that Maven has no plugin for, run by gmavenplus in generate-sources:
// 1. the source tree that is built: src/main/java less the paths in build/excluded.txt (symlinks);
// 2. AARs: unzip each resolved .aar, rewrite the aapt2-only syntax of its res, and put its classes.jar
//    on every class path (Maven resolves AARs but never adds them to one);
// 3. aapt makes com.sacaps.toolitv.R (and each library's R) and target/resources.ap_;
// 4. the manifest gets <uses-sdk>, and Robolectric finds both through test_config.properties.
import java.nio.file.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def props = project.properties

// 1. included sources
def javaDir = new File(base, 'src/main/java')
// A line '!glob' takes back into the build what an earlier line left out (the last matching line wins).
def excluded = new File(base, 'build/excluded.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def matchers = excluded.collect { [it.startsWith('!'), FileSystems.default.getPathMatcher('glob:' + it.replaceFirst(/^!/, ''))] }
def included = new File(target, 'included/main')
included.deleteDir()
javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = javaDir.toPath().relativize(f.toPath())
    if (matchers.reverse().find { it[1].matches(rel) }?.getAt(0) == false) return
    def link = included.toPath().resolve(rel)
    Files.createDirectories(link.parent)
    Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
}
['stubs/libs/java'].each { if (new File(base, it).isDirectory()) project.addCompileSourceRoot(new File(base, it).path) }
['stubs/server/java'].each { if (new File(base, it).isDirectory()) project.addTestCompileSourceRoot(new File(base, it).path) }

// 2. AARs
def resDirs = [new File(base, 'src/main/res')]
def packages = [] as LinkedHashSet
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}.${a.artifactId}-${a.version}")
    def marker = new File(dir, '.exploded')
    if (!marker.exists()) {
        dir.deleteDir()
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.isDirectory()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.getText('UTF-8'), o = t
            if (f.parentFile.name.startsWith('values')) {
                t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            } else {
                t = t.replace('"@id/', '"@+id/')
                if (t.contains('<aapt:attr')) { // inline resources are aapt2-only: keep the still picture
                    def v = t.substring(t.indexOf('<vector'), t.lastIndexOf('</vector>') + 9)
                    if (!v.contains('xmlns:android')) v = v.replaceFirst('<vector', '<vector xmlns:android="http://schemas.android.com/apk/res/android"')
                    t = v
                }
            }
            if (t != o) f.write(t, 'UTF-8')
        }
        if (!new File(dir, 'classes.jar').exists()) new File(dir, 'classes.jar').bytes = emptyJar()
        marker.text = ''
    }
    if (a.scope != 'test') {
        def res = new File(dir, 'res')
        if (res.isDirectory()) resDirs << res
        def m = new File(dir, 'AndroidManifest.xml')
        if (m.exists()) packages << (m.text =~ /package="([^"]+)"/)[0][1]
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
}

static void unzip(File zip, File dir) {
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.bytes = z.getInputStream(e).bytes
        }
    }
}

static byte[] emptyJar() {
    def out = new ByteArrayOutputStream()
    new java.util.jar.JarOutputStream(out).close()
    out.toByteArray()
}

// 4. manifest with <uses-sdk>
def manifest = new File(target, 'AndroidManifest.xml')
def text = new File(base, 'src/main/AndroidManifest.xml').getText('UTF-8')
if (!text.contains('<uses-sdk')) {
    text = text.replaceFirst(/(<manifest[^>]*>)/, "\$1\n    <uses-sdk android:minSdkVersion=\"${props['android.minSdk']}\" android:targetSdkVersion=\"${props['android.targetSdk']}\"/>")
}
manifest.parentFile.mkdirs()
manifest.write(text, 'UTF-8')

// 3. aapt
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path]
resDirs.findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk']
packages.remove('com.sacaps.toolitv')
packages << 'net.brisator.tooliprime' // the UI code also names its R by the package of its classes
if (packages) cmd += ['--extra-packages', packages.join(':')]
cmd += ['-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n${err}")
project.addCompileSourceRoot(rDir.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\nandroid_custom_package=com.sacaps.toolitv\n"
