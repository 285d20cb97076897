/*
 * Declares the annotation-related protobuf extensions on metadata messages as static constants and
 * adds them to an ExtensionTable. The constants are created when the class initializes, before
 * registerAll can run. Repeated extensions take AnnotationProto.DEFAULT as their element prototype
 * and hold lists of AnnotationProto. The two singular ones hold an Integer and a single
 * ValueProto.
 */
package app.proto;

import metadata.AnnotationProto;
import metadata.ClassProto;
import metadata.ConstructorProto;
import metadata.EnumEntryProto;
import metadata.FunctionProto;
import metadata.PackageProto;
import metadata.PropertyProto;
import metadata.TypeAliasProto;
import metadata.TypeProto;
import metadata.ValueParameterProto;

import protobuf.ExtensionTable;
import protobuf.FieldKind;
import protobuf.ProtoMessage;

import java.util.List;

public final class ExtensionRegistrar {
  /**
   * Singular INT32 extension on PackageProto, with 0 as its default value and no message
   * prototype.
   */
  public static final ProtoMessage.Extension<PackageProto, Integer> int32Extension = ProtoMessage.singularExtension(PackageProto.DEFAULT, 0, null, 151, FieldKind.INT32, Integer.class);
  /**
   * The repeated AnnotationProto extensions on different container messages share the number 150,
   * each on its own containing type.
   */
  public static final ProtoMessage.Extension<ClassProto, List<AnnotationProto>> classAnnotationsExtension = ProtoMessage.repeatedExtension(ClassProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);
  public static final ProtoMessage.Extension<ConstructorProto, List<AnnotationProto>> constructorExtension = ProtoMessage.repeatedExtension(ConstructorProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);
  public static final ProtoMessage.Extension<FunctionProto, List<AnnotationProto>> functionExtension = ProtoMessage.repeatedExtension(FunctionProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);
  public static final ProtoMessage.Extension<PropertyProto, List<AnnotationProto>> propertyExtension = ProtoMessage.repeatedExtension(PropertyProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);
  /**
   * PropertyProto carries four extensions, so they use four different numbers: 150, 151, 152 and
   * 153.
   */
  public static final ProtoMessage.Extension<PropertyProto, List<AnnotationProto>> propertyGetterExtension = ProtoMessage.repeatedExtension(PropertyProto.DEFAULT, AnnotationProto.DEFAULT, 152, FieldKind.MESSAGE, AnnotationProto.class);
  public static final ProtoMessage.Extension<PropertyProto, List<AnnotationProto>> propertySetterExtension = ProtoMessage.repeatedExtension(PropertyProto.DEFAULT, AnnotationProto.DEFAULT, 153, FieldKind.MESSAGE, AnnotationProto.class);
  /**
   * Singular message extension whose default value and message prototype are both
   * ValueProto.DEFAULT.
   */
  public static final ProtoMessage.Extension<PropertyProto, AnnotationProto.ArgumentProto.ValueProto> compileTimeValueExtension = ProtoMessage.singularExtension(PropertyProto.DEFAULT, AnnotationProto.ArgumentProto.ValueProto.DEFAULT, AnnotationProto.ArgumentProto.ValueProto.DEFAULT, 151, FieldKind.MESSAGE, AnnotationProto.ArgumentProto.ValueProto.class);
  public static final ProtoMessage.Extension<TypeAliasProto, List<AnnotationProto>> typeAliasExtension = ProtoMessage.repeatedExtension(TypeAliasProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);
  public static final ProtoMessage.Extension<TypeProto, List<AnnotationProto>> typeExtension = ProtoMessage.repeatedExtension(TypeProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);
  public static final ProtoMessage.Extension<ValueParameterProto, List<AnnotationProto>> valueParameterExtension = ProtoMessage.repeatedExtension(ValueParameterProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);
  public static final ProtoMessage.Extension<EnumEntryProto, List<AnnotationProto>> enumEntryExtension = ProtoMessage.repeatedExtension(EnumEntryProto.DEFAULT, AnnotationProto.DEFAULT, 150, FieldKind.MESSAGE, AnnotationProto.class);

  /**
   * Adds all twelve extension constants to the given table, one call each. Extensions left out
   * here are not added to the table by this method.
   */
  public static void registerAll(final ExtensionTable table) {
    table.add(ExtensionRegistrar.int32Extension);
    table.add(ExtensionRegistrar.classAnnotationsExtension);
    table.add(ExtensionRegistrar.constructorExtension);
    table.add(ExtensionRegistrar.functionExtension);
    table.add(ExtensionRegistrar.propertyExtension);
    table.add(ExtensionRegistrar.propertyGetterExtension);
    table.add(ExtensionRegistrar.propertySetterExtension);
    table.add(ExtensionRegistrar.compileTimeValueExtension);
    table.add(ExtensionRegistrar.typeAliasExtension);
    table.add(ExtensionRegistrar.typeExtension);
    table.add(ExtensionRegistrar.valueParameterExtension);
    table.add(ExtensionRegistrar.enumEntryExtension);
  }
}
