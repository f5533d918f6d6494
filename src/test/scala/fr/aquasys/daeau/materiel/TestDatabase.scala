package fr.aquasys.daeau.materiel

import com.google.inject.Injector
import play.api.db.Database
import play.api.libs.json.{JsValue, Json}

/**
 * The program's own injector on the test database (the start's settings), and its tables.
 */
object TestDatabase {
  lazy val injector: Injector = Main.injector()

  def instance[T](c: Class[T]): T = injector.getInstance(c)

  /** Empties every table and sets the ids back to 1, then runs the statements given. */
  def reset(statements: String*): Unit = instance(classOf[Database]).withConnection { c =>
    c.createStatement.execute("DO $$ BEGIN EXECUTE (SELECT 'TRUNCATE ' || string_agg(tablename, ',') || " +
      "' RESTART IDENTITY' FROM pg_tables WHERE schemaname = 'public'); END $$")
    statements.foreach(c.createStatement.execute)
  }

  def json(text: String): JsValue = Json.parse(text)

  /** The values of key in a JSON list. */
  def values(reply: String, key: String = "id"): Seq[JsValue] = (Json.parse(reply) \\ key).toSeq
}
