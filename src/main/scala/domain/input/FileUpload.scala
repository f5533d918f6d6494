/*
 * Pairs a file name with its string content, convertible to and from JSON.
 */
package domain.input

import play.api.libs.json._
import ai.x.play.json.Jsonx

case class FileUpload(name: String, content: String)

object FileUpload {
  /**
   * Jsonx derives both reads and writes from the case class fields.
   */
  implicit val fileUploadFormat = Jsonx.formatCaseClass[FileUpload]
}
