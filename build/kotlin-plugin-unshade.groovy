// The published Kotlin compiler plugins (parcelize, android-extensions for synthetic view accessors)
// are built for kotlin-compiler-embeddable, whose IntelliJ classes live under org.jetbrains.kotlin.com.intellij;
// kotlin-maven-plugin runs the plain compiler, so the jars are rewritten to the plain names.
import groovyjarjarasm.asm.ClassReader
import groovyjarjarasm.asm.ClassWriter
import groovyjarjarasm.asm.commons.ClassRemapper
import java.util.jar.*

def out = new File(project.build.directory, 'kotlin-plugins')
out.mkdirs()
def remapper = new groovyjarjarasm.asm.commons.Remapper() {
    String map(String name) { name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring(21) : name }
}
pluginArtifacts.findAll { it.artifactId in ['kotlin-parcelize-compiler', 'kotlin-android-extensions'] }.each { a ->
    def dest = new File(out, a.artifactId + '.jar')
    if (dest.exists() && dest.lastModified() >= a.file.lastModified()) return
    new JarFile(a.file).withCloseable { jar ->
        new JarOutputStream(new FileOutputStream(dest)).withCloseable { jout ->
            jar.entries().each { e ->
                def bytes = jar.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def w = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0)
                    bytes = w.toByteArray()
                } else if (e.name.startsWith('META-INF/services/')) {
                    bytes = new String(bytes, 'UTF-8').replace('org.jetbrains.kotlin.com.intellij.', 'com.intellij.').getBytes('UTF-8')
                }
                jout.putNextEntry(new JarEntry(e.name))
                jout.write(bytes)
                jout.closeEntry()
            }
        }
    }
}
